/*
 * Entity edit forms (the field groups of views/html/tags/*Edit templates): repeating rows,
 * reference and choice pickers, markdown editors and removal of stored files.
 * Uses jQuery and Bootstrap from the layout; select2 and tui.Editor when they are loaded.
 */
$(function () {
  'use strict';

  // Play's Field.id: "a.b[0].c" becomes "a_b_0_c".
  function idOf(name) {
    return name.replace(/\./g, '_').replace(/\[/g, '_').replace(/\]/g, '');
  }

  // Elements outside the hidden row templates, so templates are copied before any plugin runs.
  function live($elements) {
    return $elements.filter(function () { return !$(this).closest('.fieldgroup-template').length; });
  }

  function rows($group) {
    return live($group.find('.fg-content-row.repeating'));
  }

  // Rows keep their indexes after a removal; a new row takes one above the highest in use.
  function nextIndex($group, name) {
    var max = -1, prefix = name + '[';
    live($group.find('[name]')).each(function () {
      if (this.name.indexOf(prefix) === 0) max = Math.max(max, parseInt(this.name.substring(prefix.length), 10));
    });
    return max + 1;
  }

  // Template fields are named "<group>[x].<field>" with ids "<group id>_x_<field>".
  function renumber($row, name, index) {
    var fromName = name + '[x]', toName = name + '[' + index + ']',
        fromId = idOf(name) + '_x_', toId = idOf(name) + '_' + index + '_';
    $row.find('*').each(function () {
      var el = this;
      $.each(['name', 'id', 'for', 'aria-describedby'], function (i, attr) {
        var v = el.getAttribute(attr);
        if (v) el.setAttribute(attr, v.split(fromName).join(toName).split(fromId).join(toId));
      });
    });
  }

  // The add link shows while the group is under its row limit (data-repeat, 0 = no limit).
  function updateAdd($group) {
    var limit = parseInt($group.attr('data-repeat'), 10) || 0;
    $group.find('.addRow').toggle(!limit || rows($group).length < limit);
  }

  function initEditors($scope) {
    if (!window.tui || !tui.Editor) return;
    live($scope.find('textarea.markdown')).each(function () {
      var $ta = $(this).hide(),
          editor = new tui.Editor({
            el: $('<div class="markdown-editor"></div>').insertAfter($ta)[0],
            initialEditType: 'markdown', previewStyle: 'tab', height: 'auto', minHeight: '200px',
            initialValue: $ta.val(), usageStatistics: false,
            // Kept in step as the user types, so the form's own validation sees the text too.
            events: { change: function () { if (editor) $ta.val(editor.getValue()); } }
          });
    });
  }

  function initSelects($scope) {
    if (!$.fn.select2) return;
    live($scope.find('select.select2tree')).select2({ allowClear: true, placeholder: '' });
    // Reference pickers: choices come from the entity's JSON index as [{id, text}], and the
    // chosen name goes into the hidden "<field>.name" input beside the "<field>.id" select.
    live($scope.find('.select2 select')).each(function () {
      var $sel = $(this);
      $sel.select2({
        allowClear: true, placeholder: '',
        ajax: {
          url: $sel.attr('data-ajax--url'), dataType: 'json', delay: 250,
          data: function (params) { return { search: params.term || '' }; },
          processResults: function (data) { return { results: data }; }
        }
      }).on('change', function () {
        $sel.closest('form').find('input[name="' + this.name.replace(/\.id$/, '.name') + '"]')
          .val($sel.find('option:selected').text());
      });
    });
  }

  function init($scope) {
    $scope.find('[data-toggle="tooltip"]').tooltip();
    $scope.find('[data-toggle="popover"]').popover({ trigger: 'focus', container: 'body' });
    initSelects($scope);
    initEditors($scope);
  }

  $(document).on('click', '.app-field-group .addRow', function () {
    var $group = $(this).closest('.app-field-group'), name = $group.attr('data-name'),
        $template = $group.find('.fieldgroup-template'),
        $row = $template.find('.fg-content-row').first().clone();
    renumber($row, name, nextIndex($group, name));
    $row.find('[data-required="true"]').prop('required', true);
    $row.insertBefore($template);
    init($row);
    updateAdd($group);
  });

  $(document).on('click', '.app-field-group .removeRow', function () {
    var $group = $(this).closest('.app-field-group');
    $(this).tooltip('destroy').closest('.fg-content-row').remove();
    updateAdd($group);
  });

  // tui-editor's styles sit beside its script, which the page loads after this one.
  if ($('textarea.markdown').length) {
    var src = $('script[src*="tui-editor-Editor-full"]').attr('src') || '',
        base = src.substring(0, src.lastIndexOf('/') + 1);
    $.each(['codemirror.css', 'tui-editor.min.css', 'tui-editor-contents.min.css'], function (i, file) {
      $('<link rel="stylesheet">').attr('href', base + file).appendTo('head');
    });
  }

  $('.app-field-group').each(function () { updateAdd($(this)); });
  init($(document));
});

/*
 * Called from the trash link next to a stored file (tags/fileField): the field's value is
 * cleared and a file input takes the link's place, as for a field without a file.
 */
function removeFile(name) {
  var $hidden = $('input[type="hidden"]').filter(function () { return this.name === name; });
  $hidden.parent().empty().append($hidden.val(''), $('<input type="file">').attr('name', name));
}
