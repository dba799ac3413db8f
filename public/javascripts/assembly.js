/*
 * The builders of forms (assembly/*), views (design/viewEdit) and workflows (workflows/edit):
 * lists of sections, field groups, fields, view columns, steps, actions and filters whose items
 * are added from a hidden template, inserted, moved and removed. Item inputs are named like
 * "sections[0].fieldgroups[1].title", so after every change the items of a list are renamed to
 * run from 0 in page order. Uses jQuery and Bootstrap from the layout; select2 when it is loaded.
 */
$(function () {
  'use strict';

  // The item of each list, by the name its buttons use: addX, insertX, moveXUp, moveXDown, removeX.
  var kinds = {
    Section: '.frm-section', FieldGroup: '.frm-fieldgroup', Field: '.frm-field', Column: '.view-column',
    Step: '.wf-step', Action: '.step-action', Filter: '.wf-filter'
  };

  // Play's Field.id: "a.b[0].c" becomes "a_b_0_c".
  function idOf(name) {
    return name.replace(/\./g, '_').replace(/\[/g, '_').replace(/\]/g, '');
  }

  function escapeRe(s) {
    return s.replace(/[.*+?^${}()|[\]\\]/g, '\\$&');
  }

  // An item's name: its data-name, or for a filter row the "<list>[i]" start of its inputs' names.
  function nameOf($item) {
    var name = $item.attr('data-name');
    if (name) return name;
    var list = $item.parent().attr('data-name'), input = $item.find('[name]').attr('name') || '';
    return input.substring(0, input.indexOf(']', list.length) + 1);
  }

  // Renames an item and everything in it from one name to another, in names ("a[1].b") and in the
  // ids made from them ("a_1_b", "a_1_b_field", "#a_1_b_info_0_more").
  function rename($item, from, to) {
    var names = new RegExp('^' + escapeRe(from) + '(?=$|[.\\[])'),
        ids = new RegExp('(^|#)' + escapeRe(idOf(from)) + '(?=$|_)');
    $item.find('*').addBack().each(function () {
      var el = this;
      $.each(['name', 'data-name'], function (i, attr) {
        var v = el.getAttribute(attr);
        if (v) el.setAttribute(attr, v.replace(names, to));
      });
      $.each(['id', 'for', 'href', 'aria-controls', 'aria-describedby'], function (i, attr) {
        var v = el.getAttribute(attr);
        if (v) el.setAttribute(attr, $.map(v.split(' '), function (t) { return t.replace(ids, '$1' + idOf(to)); }).join(' '));
      });
    });
  }

  // Numbers the items of a list from 0; the template keeps its "[x]".
  function renumber($list, selector) {
    $list.children(selector).not('.template').each(function (i) {
      var $item = $(this), from = nameOf($item), to = from.replace(/\[[^\]]*\]$/, '[' + i + ']');
      if (from !== to) rename($item, from, to);
    });
  }

  function initSelects($scope) {
    if (!$.fn.select2) return;
    // Choices come from the select's JSON list of {id, text}, narrowed here by what is typed. The
    // field lists are for the kind chosen on the page: the view's type or the workflow's target.
    // Groups ({text, children}, as the actors) keep the children that match, and show if any do.
    $scope.find('.select2 select').not('.select2-hidden-accessible').filter(function () {
      return !$(this).closest('.template').length;
    }).select2({
      ajax: {
        dataType: 'json', delay: 250,
        data: function (params) {
          return { search: params.term || '', t: $('select[name="name"], select[name="properties.target"]').val() || '' };
        },
        processResults: function (data, params) {
          var term = (params.term || '').toLowerCase();
          function matches(d) { return String(d.text).toLowerCase().indexOf(term) >= 0; }
          return { results: $.map(data, function (d) {
            if (!d.children) return matches(d) ? d : null;
            var children = $.grep(d.children, matches);
            return children.length ? $.extend({}, d, { children: children }) : null;
          }) };
        }
      }
    });
  }

  // A new item from the list's template, put before $before or else after the last item.
  function addItem($template, selector, $before) {
    var $item = $template.clone().removeClass('template hidden');
    if ($before) $item.insertBefore($before); else $item.insertBefore($template);
    renumber($template.parent(), selector);
    initSelects($item);
  }

  $.each(kinds, function (kind, selector) {
    $(document).on('click', '.add' + kind, function () {
      var $template = $();
      $(this).parents().each(function () {
        $template = $(this).siblings(selector + '.template');
        return !$template.length;
      });
      addItem($template, selector);
    });
    $(document).on('click', '.insert' + kind, function () {
      var $item = $(this).closest(selector);
      addItem($item.siblings(selector + '.template'), selector, $item);
    });
    $(document).on('click', '.move' + kind + 'Up', function () {
      var $item = $(this).closest(selector);
      $item.insertBefore($item.prevAll(selector).not('.template').first());
      renumber($item.parent(), selector);
    });
    $(document).on('click', '.move' + kind + 'Down', function () {
      var $item = $(this).closest(selector);
      $item.insertAfter($item.nextAll(selector).not('.template').first());
      renumber($item.parent(), selector);
    });
    $(document).on('click', '.remove' + kind, function () {
      var $item = $(this).closest(selector), $list = $item.parent();
      $item.remove();
      renumber($list, selector);
    });
  });

  // Form builder templates are marked only "template"; all of them stay out of sight.
  $('.template').addClass('hidden');
  initSelects($(document));
});
